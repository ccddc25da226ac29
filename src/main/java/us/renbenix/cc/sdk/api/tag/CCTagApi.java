package us.renbenix.cc.sdk.api.tag;

public class CCTagApi {
}
