package us.renbenix.cc.data.manager;

public class LocalPhotoManager {
}
