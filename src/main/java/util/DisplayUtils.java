package util;

public class DisplayUtils {
}
