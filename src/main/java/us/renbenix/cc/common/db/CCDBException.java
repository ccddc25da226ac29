package us.renbenix.cc.common.db;

public class CCDBException extends Exception {
}
