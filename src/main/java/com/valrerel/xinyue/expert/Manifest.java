/*
 * Holds permission names as string constants, nested in the permission class so that code refers
 * to each one as a field rather than a literal.
 */
package com.valrerel.xinyue.expert;

public final class Manifest {

    public static final class permission {
        public static final String INCOMING_CALL =
                "com.valrerel.xinyue.expert.permission.INCOMING_CALL";
        public static final String RECEIVE_MSG =
                "com.valrerel.xinyue.expert.permission.RECEIVE_MSG";
        public static final String expert = "getui.permission.GetuiService" +
                ".com.valrerel.xinyue.expert" ;
        }
}
