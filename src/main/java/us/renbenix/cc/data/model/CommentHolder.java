/*
 * Sends comment-related requests for photos and delivers their results by two routes. These
 * requests list, add and delete comments, add likes and fetch photo info by etags. Comment lists
 * and etag lookups go to listener lists that callers add to and remove from, each outcome wrapped
 * in a BaseEvent with the server status, or 404 on network error. Deletes, new comments and likes
 * are posted on the event bus instead. Adding and liking keep their last request in a field and
 * cancel it when a new one starts, while list, delete and etag requests run independently.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.event.BaseEvent;
import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.bean.network.HttpParams;
import us.renbenix.cc.bean.network.HttpResponse;
import us.renbenix.cc.bean.network.ResponseError;
import us.renbenix.cc.bean.parser.MixEtagParser;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.data.request.HttpGsonRequest;
import us.renbenix.cc.data.request.helper.RequestHelper;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.comment.CCCommentPage;
import us.renbenix.cc.sdk.model.comment.LikeComment;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class CommentHolder {
    private HttpGsonRequest<CCComment> mAddCommentRequest;
    private HttpGsonRequest<LikeComment> mLikeCommentRequest;
    /**
     * Listeners for comment-list results. The same BaseEvent object goes to every listener, and
     * null entries are skipped.
     */
    private List<IFetchDataListener<CCCommentPage>> mAllCommentListeners = new ArrayList<>();
    private List<IFetchDataListener> mPublishCommentListeners = new ArrayList<>();
    private List<IFetchDataListener<String>> mGetEtagsListeners = new ArrayList<>();
    private List<IFetchDataListener<Boolean>> mDeleteCommentListeners = new ArrayList<>();

    /**
     * Adding a listener that is already present does nothing, so each listener appears once and
     * gets each result once.
     */
    public void addDeleteCommentListener(IFetchDataListener<Boolean> listener) {
        if (!mDeleteCommentListeners.contains(listener)) {
            mDeleteCommentListeners.add(listener);
        }
    }

    public void addAllCommentListener(IFetchDataListener<CCCommentPage> listener) {
        if (!mAllCommentListeners.contains(listener)) {
            mAllCommentListeners.add(listener);
        }
    }

    public void removeAllCommentListener(IFetchDataListener<CCCommentPage> listener) {
        if (mAllCommentListeners.contains(listener)) {
            mAllCommentListeners.remove(listener);
        }
    }

    public void removeDeleteCommentListener(IFetchDataListener<Boolean> listener) {
        if (mDeleteCommentListeners.contains(listener)) {
            mDeleteCommentListeners.remove(listener);
        }
    }

    public void addGetEtagsListener(IFetchDataListener<String> listener) {
        if (!mGetEtagsListeners.contains(listener)) {
            mGetEtagsListeners.add(listener);
        }
    }

    public void removeGetEtagsListener(IFetchDataListener<String> listener) {
        if (mGetEtagsListeners.contains(listener)) {
            mGetEtagsListeners.remove(listener);
        }
    }

    public void addPublishCommentListener(IFetchDataListener listener) {
        if (!mPublishCommentListeners.contains(listener)) {
            mPublishCommentListeners.add(listener);
        }
    }

    public void removePublishCommentListener(IFetchDataListener listener) {
        if (mPublishCommentListeners.contains(listener)) {
            mPublishCommentListeners.remove(listener);
        }
    }

    /**
     * Empties every listener list but leaves requests in flight. Their callbacks then loop over
     * empty lists and notify no one.
     */
    public void clear() {
        mAllCommentListeners.clear();
        mPublishCommentListeners.clear();
        mGetEtagsListeners.clear();
        mDeleteCommentListeners.clear();
    }

    /**
     * Posts a DeleteCommentEvent with type 7 and pid as extra. A server reply carries its data and
     * status, while a network error sends data false and code 400.
     */
    public void deleteComm(String commentId, final String pid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", commentId);
        RequestHelper.addBaseParams(httpParams);
        HttpGsonRequest<Boolean> request = new HttpGsonRequest<Boolean>(Request.Method.POST, "https://ccapi.photoapp.example/comment/deleteComm", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<Boolean> response, ResponseError responseError) {
                EventBusManager.post(new CommentEvent.DeleteCommentEvent()
                        .setData(response.data).setType(7).setExtra(pid).setCode(response.status)
                );
            }

            @Override
            protected void onHttpError(VolleyError error) {
                EventBusManager.post(new CommentEvent.DeleteCommentEvent()
                        .setData(false).setType(7).setExtra(pid).setCode(400)
                );
            }
        };
        request.execute();
    }

    /**
     * Returns without sending anything when id or etags is empty. The MixEtagParser built from id
     * is handed to the request as its parser, and every result carries the sent etags string as
     * extra so listeners can match it to their query.
     */
    public void getEtag(String id, final String etags) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(etags)) {
            return;
        }
        MixEtagParser parser = new MixEtagParser(id);
        HttpParams httpParams = new HttpParams();
        httpParams.put("etags", etags);
        RequestHelper.addBaseParams(httpParams);
        HttpGsonRequest<String> request = new HttpGsonRequest<String>(Request.Method.POST, parser, "https://ccapi.photoapp.example/album/photoInfo", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<String> response, ResponseError responseError) {
                if (ValidateUtil.isValidate(mGetEtagsListeners)) {
                    BaseEvent<String> result = new BaseEvent<>();
                    result.setData(response.data).setCode(response.status).setExtra(etags);
                    for (IFetchDataListener<String> listener : mGetEtagsListeners) {
                        if (listener != null) {
                            listener.result(result);
                        }
                    }
                }
            }

            // Network errors reach listeners as code 404 with no data, like the other
            // listener-based calls.
            @Override
            protected void onHttpError(VolleyError error) {
                if (ValidateUtil.isValidate(mGetEtagsListeners)) {
                    BaseEvent<String> result = new BaseEvent<>();
                    result.setCode(404).setExtra(etags);
                    for (IFetchDataListener<String> listener : mGetEtagsListeners) {
                        if (listener != null) {
                            listener.result(result);
                        }
                    }
                }
            }
        };
        request.execute();
    }

    /**
     * requestType is echoed back as the event type and the photo id becomes the event key, so
     * listeners can tell results apart. commCnt is fixed at 200.
     */
    public void refresh(CCPhoto photo, int requestType) {
        // Final copies let the anonymous request class read these values in its callbacks.
        final CCPhoto photoData = photo;
        final int type = requestType;
        HttpParams httpParams = new HttpParams();
        httpParams.put("albumId", photo.getAid());
        httpParams.put("photoId", photo.getPid());
        httpParams.put("commCnt", 200);
        RequestHelper.addBaseParams(httpParams);
        HttpGsonRequest<CCCommentPage> getCommentsRequest = new HttpGsonRequest<CCCommentPage>(Request.Method.POST, "https://ccapi.photoapp.example/comment/getAll", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<CCCommentPage> response, ResponseError responseError) {
                CCCommentPage commentData = response.data;
                // Server time is copied into the page only when a page exists and the time is
                // positive, so a missing or zero serverTime leaves the page's own value.
                if (commentData != null && response.serverTime > 0)
                    commentData.setServerTime(response.serverTime);

                if (ValidateUtil.isValidate(mAllCommentListeners)) {
                    BaseEvent<CCCommentPage> result = new BaseEvent<>();
                    result.setData(commentData).setKey(photoData.getPid() + "").setType(type).setCode(response.status);

                    for (IFetchDataListener<CCCommentPage> listener : mAllCommentListeners) {
                        if (listener != null) {
                            listener.result(result);
                        }
                    }
                }
            }

            @Override
            protected void onHttpError(VolleyError error) {
                if (ValidateUtil.isValidate(mAllCommentListeners)) {
                    BaseEvent<CCCommentPage> result = new BaseEvent<>();
                    result.setKey(photoData.getPid() + "").setType(type).setCode(404);
                    for (IFetchDataListener<CCCommentPage> listener : mAllCommentListeners) {
                        if (listener != null) {
                            listener.result(result);
                        }
                    }
                }
            }
        };
        getCommentsRequest.execute();
    }

    public void refresh(CCPhoto photo) {
        refresh(photo, 1);
    }

    /**
     * replyComment picks the receiver. When replying, the server gets replyId, and the replied
     * comment's sender is the receiver; otherwise the photo owner is. type is always 1.
     */
    public void publishComment(final CCPhoto photo, final CCComment replyComment, final String content) {

        // Cancels the previous add-comment request, so a new publish replaces one still pending.
        if (mAddCommentRequest != null) {
            mAddCommentRequest.cancel();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("photoId", photo.getPid());
        httpParams.put("type", 1);
        if (replyComment != null) {
            httpParams.put("replyId", replyComment.getId());
            httpParams.put("receiverId", replyComment.getSender().getUserId());
        } else {
            httpParams.put("receiverId", photo.getOwner().getUserId());
        }
        httpParams.put("content", content);
        RequestHelper.addBaseParams(httpParams);
        mAddCommentRequest = new HttpGsonRequest<CCComment>(Request.Method.POST, "https://ccapi.photoapp.example/comment/addComm", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<CCComment> response, ResponseError responseError) {
                // Every server reply, success or not, posts an AddCommentEvent with type 2, the
                // photo id as extra and the server status as code.
                EventBusManager.post(new CommentEvent.AddCommentEvent()
                        .setData(response.data).setType(2).setExtra(photo.getPid()).setCode(response.status)
                );
            }

            @Override
            protected void onHttpError(VolleyError error) {
                // A network error shows a toast and posts code 400, with a text extra in place of
                // the photo id and no data.
                UIHelper.shortToast("网络异常，评论失败!");
                EventBusManager.post(new CommentEvent.AddCommentEvent()
                        .setExtra("网络异常").setType(2).setCode(400)
                );
            }
        };
        mAddCommentRequest.execute();
    }

    /**
     * Follows the add-comment pattern: the previous like request is cancelled, and results go out
     * as AddLikeEvent with type 3.
     */
    public void publishLike(final long photoId, String receiverId) {

        if (mLikeCommentRequest != null) {
            mLikeCommentRequest.cancel();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("photoId", photoId);
        httpParams.put("receiverId", receiverId);
        RequestHelper.addBaseParams(httpParams);
        mLikeCommentRequest = new HttpGsonRequest<LikeComment>(Request.Method.POST, "https://ccapi.photoapp.example/comment/addLike", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<LikeComment> response, ResponseError responseError) {
                // No code is set on either like event; success carries photoId as extra, failure a
                // text extra.
                EventBusManager.post(new CommentEvent.AddLikeEvent()
                        .setData(response.data).setType(3).setExtra(photoId)
                );
            }

            @Override
            protected void onHttpError(VolleyError error) {
                EventBusManager.post(new CommentEvent.AddLikeEvent()
                        .setExtra("网络错误").setType(3)
                );
            }
        };
        mLikeCommentRequest.execute();
    }
}
