package us.renbenix.cc.sdk;

public class CCSdk {
}
