/*
 * A fixed set of integer status codes, built once when the class loads, for membership checks.
 */
package app.content;

import java.util.HashSet;

public final class RetryableStatusCodes {
    public static final HashSet<Integer> codes;

    static {
        // The set is public and mutable, so any add or remove is seen by every other user of it.
        codes = new HashSet<>();
        codes.add(1);
        codes.add(2);
        codes.add(3);
        codes.add(4);
        codes.add(5);
        codes.add(6);
        codes.add(7);
        codes.add(100);
        codes.add(101);
        codes.add(200);
        codes.add(201);
        codes.add(202);
        codes.add(203);
        codes.add(204);
        codes.add(206);
        codes.add(400);
        codes.add(Integer.valueOf(401));
        // Adding 401 a second time leaves the set unchanged, because a HashSet holds each value
        // only once.
        codes.add(Integer.valueOf(401));
        codes.add(Integer.valueOf(410));
        codes.add(Integer.valueOf(411));
        codes.add(Integer.valueOf(420));
        codes.add(Integer.valueOf(421));
        codes.add(Integer.valueOf(450));
        codes.add(Integer.valueOf(451));
    }
}
