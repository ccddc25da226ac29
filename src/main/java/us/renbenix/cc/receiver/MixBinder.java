/*
 * Answers both remote calls from the LocalPhotoManager singleton; putLocalPhoto stores each
 * position and url pair first in the gallery, then in the map.
 */
package us.renbenix.cc.receiver;

import us.renbenix.cc.data.manager.LocalPhotoManager;

class MixBinder extends IMixService.Stub {
    final MixService service;

    MixBinder(MixService service) {
        this.service = service;
    }

    @Override
    public boolean isPhotoValidate() {
        return LocalPhotoManager.getInstance().isPhotoValidate();
    }

    @Override
    public void putLocalPhoto(int pos, final String url) {
        LocalPhotoManager.getInstance().put2Gallery(pos, url);
        LocalPhotoManager.getInstance().put2Map(pos, url);
    }

}
