// Stand-in for the Umeng share SDK: the error type of the auth callback (the stand-in never raises it).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
