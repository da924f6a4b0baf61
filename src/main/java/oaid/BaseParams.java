package oaid;

/**
 * Base of the request parameter holders: each one hands its request content on through getContent.
 */
public abstract class BaseParams {

    public abstract String getContent();
}
