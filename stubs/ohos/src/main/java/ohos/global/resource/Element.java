// Stand-in for the ohos SDK's resource Element: one value of the stand-in resource index.
package ohos.global.resource;

import ohos.global.resource.solidxml.Pattern;
import ohos.global.resource.solidxml.Theme;

/**
 * Keeps an id and its raw text; getColor reads #RRGGBB as opaque or #AARRGGBB as given, and the
 * array, theme and pattern getters always throw WrongTypeException.
 */
public class Element {
    private final int id;
    private final String value;

    Element(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getString() {
        return value;
    }

    public String getString(Object... args) {
        return String.format(value, args);
    }

    /**
     * a colour written #RRGGBB or #AARRGGBB.
     */
    public int getColor() throws WrongTypeException {
        if (value.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
            long argb = Long.parseLong(value.substring(1), 16);
            return (int) (value.length() == 7 ? argb | 0xFF000000L : argb);
        }
        throw new WrongTypeException("resource " + id + " is not a colour");
    }

    public String[] getStringArray() throws WrongTypeException {
        throw new WrongTypeException("resource " + id + " is not a string array");
    }

    public int[] getIntArray() throws WrongTypeException {
        throw new WrongTypeException("resource " + id + " is not an int array");
    }

    public Theme getTheme() throws WrongTypeException {
        throw new WrongTypeException("resource " + id + " is not a theme");
    }

    public Pattern getPattern() throws WrongTypeException {
        throw new WrongTypeException("resource " + id + " is not a pattern");
    }
}
