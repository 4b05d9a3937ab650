/*
 * Stand-in for the app's renamed copy of Gson's TypeToken (com.google.gson.reflect2, not served here): the type
 * argument of the anonymous subclass, read here (Gson's own TypeToken refuses indirect subclasses).
 */
package com.google.gson.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken needs a type argument: new TypeToken<X>() {}");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
