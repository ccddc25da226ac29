package us.renbenix.cc.sdk.exception;

public class MyParseError extends com.android.volley.ParseError {
}
