// Stand-in for the AIR runtime's Java API.
package com.adobe.fre;

public class FREObject {
    private final Object mValue;

    FREObject(Object value) {
        mValue = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public String getAsString() {
        // A non-string value throws ClassCastException here, unlike AIR, which throws
        // FRETypeMismatchException.
        return (String) mValue;
    }

    public int getAsInt() {
        return (Integer) mValue;
    }

    public boolean getAsBool() {
        return (Boolean) mValue;
    }
}
