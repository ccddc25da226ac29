package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.PhotoUpload;

/**
 * Has no members of its own. The related events are the classes nested in it.
 */
public class UploadEvent {

    /**
     * Pairs a pid with its upload. Unlike the other events, it does not extend BaseEvent.
     */
    public static class PhotoSuccess {

        private String pid;
        private PhotoUpload upload;

        public PhotoSuccess(String pid, PhotoUpload upload) {
            this.pid = pid;
            this.upload = upload;
        }

        public String getPid() {
            return pid;
        }

        public PhotoUpload getUpload() {
            return upload;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setUpload(PhotoUpload upload) {
            this.upload = upload;
        }
    }
}
