/*
 * The JsonCode adapter, attached by the class annotation, makes Gson treat a Nationality as a bare
 * code string on both read and write, so a null or empty code reads back as a null field.
 */
package com.drabenex.tools.nationality;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * A user's nationality: an ISO 3166 country code ("AR", "ES"...), written in JSON as that string.
 */
@JsonAdapter(Nationality.JsonCode.class)
public final class Nationality implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not checked: any string, including null, is accepted.
     */
    private final String code;

    public Nationality(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    static final class JsonCode extends TypeAdapter<Nationality> {
        @Override
        public void write(JsonWriter out, Nationality value) throws IOException {
            out.value(value == null ? null : value.code);
        }

        @Override
        public Nationality read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String code = in.nextString();
            // An empty string maps to null like JSON null, so "" and null both mean no
            // nationality; "AR" becomes Nationality("AR").
            return code.isEmpty() ? null : new Nationality(code);
        }
    }
}
