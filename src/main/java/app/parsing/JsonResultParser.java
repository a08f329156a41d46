package app.parsing;

import com.google.gson.JsonElement;

import java.io.IOException;

/**
 * Turns an API answer into its result; the customprofiles handlers' kind 1 map a request's JSON
 * through it (BookApi: a book search page).
 */
public interface JsonResultParser {
    Object parse(JsonElement element) throws IOException;
}
