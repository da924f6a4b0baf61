/*
 * Base for identifier providers; getOaidSafely turns any Throwable from getOaid into an empty
 * string.
 */
package oaid;

public abstract class OaidProvider {

    public String getOaidSafely() {
        try {
            return getOaid();
        } catch (Throwable e) {
            return "";
        }
    }

    public abstract String getOaid();

}
