/*
 * Static wrappers for the user and account endpoints. Each one fills a Bundle, passes it with an
 * endpoint and a callback to a request object's execute, and most return that request. Social,
 * album and profile calls hand the caller's callback straight through. Login, registration, code
 * verification and password-change calls wrap it: on success they save the user with
 * CCSdkPreference.loginUser and then run deviceLogin. deviceLogin merges the server profile into
 * that CCUser, saves it again, and then either calls imUserRegister or loginHxServer. When the
 * device or IM step fails, it calls CCSdkPreference.logoutUser and reports the error.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.renbenix.Camera360Lib.log.GLogger;

import java.util.List;

import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.CCUserBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCUserDeviceLoginBean;
import us.renbenix.cc.sdk.api.user.bean.CCUserUpdateBean;
import us.renbenix.cc.sdk.api.user.bean.CCWhiteListBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.comment.CCIndex;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;
import us.renbenix.cc.sdk.model.user.CCGuestUser;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;
import us.renbenix.cc.sdk.model.user.CCUserBoot;
import us.renbenix.cc.sdk.model.user.CCUserFollower;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;
import us.renbenix.cc.sdk.model.user.CCUserTabHomeBean;
import us.renbenix.cc.sdk.utils.SystemUtils;

/**
 * Stateless holder of static calls. Each call builds its own request object and shares nothing
 * with others apart from CCSdkPreference and the chat client singleton.
 */
public class CCUserApi {

  /**
   * The sp value is sent only when non-null; masterId is always put, even when null. The returned
   * request is the same object that was executed, so the caller can keep it.
   */
  public static CCBaseRequest listFollower(final String masterId, final String sp,
                                           final CCApiCallback<List<CCUserFollower>> callback) {
    Bundle params = new Bundle();
    if (sp != null) {
      params.putString("sp", sp);
    }
    params.putString("masterId", masterId);
    // ListFollower decides how the response is parsed into the follower list; listFans reuses it
    // for a different endpoint.
    CCBaseRequest<List<CCUserFollower>> request = new ListFollower();
    request.execute("https://ccapi.photoapp.example/user/friend/followList", params, callback);
    return request;
  }

  /**
   * Sends an empty Bundle, not null, so the request always receives a parameter object.
   */
  public static CCBaseRequest listFeaturedUser(final CCApiCallback<List<CCUserFeatured>> ccApiCallback) {
    Bundle params = new Bundle();
    CCBaseRequest<List<CCUserFeatured>> request = new ListFeaturedUser();
    request.execute("https://ccapi.photoapp.example/user/choice/list", params, ccApiCallback);
    return request;
  }

  /**
   * Same parameters and parser as listFollower; only the endpoint differs, so both deliver
   * List<CCUserFollower> to the callback.
   */
  public static CCBaseRequest listFans(final String masterId, final String sp,
                                       final CCApiCallback<List<CCUserFollower>> callback) {
    Bundle params = new Bundle();
    if (sp != null) {
      params.putString("sp", sp);
    }
    params.putString("masterId", masterId);
    CCBaseRequest<List<CCUserFollower>> request = new ListFollower();
    request.execute("https://ccapi.photoapp.example/user/friend/fansList", params, callback);
    return request;
  }

  /**
   * Both albumId and sp are optional and dropped when null. The method returns void, so the caller
   * gets no handle to the request.
   */
  public static void listInvitation(final String aid, final String sp, final CCApiCallback<List<CCUserInvitation>> callback) {
    Bundle params = new Bundle();
    if (aid != null) {
      params.putString("albumId", aid);
    }
    if (sp != null) {
      params.putString("sp", sp);
    }
    ListInvitation request = new ListInvitation();
    request.execute("https://ccapi.photoapp.example/user/friend/invitationList", params, callback);
  }

  /**
   * follow and unfollow share the Follow request class and the followId parameter and differ only
   * in endpoint. The callback is raw, so its data type is whatever Follow produces.
   */
  public static CCBaseRequest follow(final String userId, final CCApiCallback callback) {
    Bundle params = new Bundle();
    params.putString("followId", userId);
    CCBaseRequest request = new Follow();
    request.execute("https://ccapi.photoapp.example/user/friend/follow", params, callback);
    return request;
  }

  public static CCBaseRequest unfollow(final String userId, final CCApiCallback callback) {
    Bundle params = new Bundle();
    params.putString("followId", userId);
    CCBaseRequest request = new Follow();
    request.execute("https://ccapi.photoapp.example/user/friend/unfollow", params, callback);
    return request;
  }

  /**
   * Returns nothing; masterId is put even when null.
   */
  public static void index(String masterId, CCApiCallback<CCIndex> callback) {
    Bundle param = new Bundle();
    param.putString("masterId", masterId);
    Index request = new Index();
    request.execute("https://ccapi.photoapp.example/user/home/index", param, callback);
  }

  /**
   * Here sp is only null-checked, so an empty string is still sent, unlike listFollowedAlbum
   * below.
   */
  public static CCBaseRequest moreAlbum(String masterId, String sp, CCApiCallback<List<CCAlbum>> callback) {
    Bundle params = new Bundle();
    params.putString("masterId", masterId);
    if(sp != null)
      params.putString("sp", sp);
    CCBaseRequest<List<CCAlbum>> request = new MoreAlbum();
    request.execute("https://ccapi.photoapp.example/user/home/moreAlbums", params, callback);
    return request;

  }

  /**
   * Uses TextUtils.isEmpty, so both null and "" omit sp and masterId. hideJoin is always sent as
   * the text "true" or "false".
   */
  public static CCBaseRequest listFollowedAlbum(String userId, boolean hideJoin, String sp,
                                                final CCApiCallback<List<CCAlbum>> callback) {
    Bundle params = new Bundle();
    if(!TextUtils.isEmpty(sp))
      params.putString("sp", sp);
    if (!TextUtils.isEmpty(userId))
      params.putString("masterId", userId);
    params.putString("hideJoin", Boolean.toString(hideJoin));
    CCBaseRequest<List<CCAlbum>> request = new ListFollowedAlbum();
    request.execute("https://ccapi.photoapp.example/user/userAlbum/followList", params, callback);
    return request;
  }

  /**
   * Passes a null Bundle rather than an empty one, so CheckNewFans receives no parameters at all;
   * recommend below does the same.
   */
  public static void checkNewFans(CCApiCallback<String> callback) {
    CheckNewFans request = new CheckNewFans();
    request.execute("https://ccapi.photoapp.example/user/home/checkNewFans", null, callback);
  }

  public static void recommend(CCApiCallback<List<CCUser>> callback) {
    Recommand request = new Recommand();
    request.execute("https://ccapi.photoapp.example/user/friend/recommend", null, callback);
  }

  /**
   * Sends an empty Bundle and returns the concrete CCUserTabHome request as a CCBaseRequest.
   */
  public static CCBaseRequest userTabHome(final CCApiCallback<CCUserTabHomeBean> callback) {
    Bundle params = new Bundle();
    CCUserTabHome request = new CCUserTabHome();
    request.execute("https://ccapi.photoapp.example/user/home/tabHome", params, callback);
    return request;
  }

  /**
   * Email login. The wrapper callback stores the returned user first. The count of extra values it
   * passes back tells the two outcomes apart: when getForgetPass() is "1" it reports (user,
   * account) and skips deviceLogin; otherwise it reports (user, account, firstLogin) after
   * deviceLogin completes. A failure in either stage reaches the caller's onError.
   */
  public static CCUserBaseRequest login(final String account, String password, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("email", account);
    param.putString("password", password);
    CCUserBaseRequest login = new Login();
    login.execute("https://account.photoapp.example/api/user/login", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        // Saving before deviceLogin means the device request runs with this user already stored.
        // deviceLogin saves the merged version again later.
        CCSdkPreference.loginUser(data);
        // A forgetPass of "1" stops the chain here: the user stays saved, but no device login or
        // IM registration happens.
        if (data.getForgetPass().equals("1")) {
          if (callback != null) {
            callback.onResponse(data, account);
          }
        } else {
          deviceLogin(data, data.getNickname(), data.getMobile(), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
              if (callback != null) {
                // params[0] is the int firstLogin that deviceLogin or imUserRegister passes as its
                // single extra value, boxed to Integer.
                Integer first = (Integer) params[0];
                callback.onResponse(data, account, first);
              }
            }

            @Override
            public void onError(String error) {
              if (callback != null) {
                callback.onError(error);
              }
            }
          });
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    // The outer login request is returned; the nested device and IM requests are not reachable
    // through it.
    return login;
  }

  /**
   * Binds a phone number, adding the password only when it is non-empty. The anonymous request
   * does no parameter check and returns null result params. The caller's callback is passed
   * directly, so nothing is stored in CCSdkPreference.
   */
  public static CCBaseRequest bindPhone(final String phoneNumber, String password, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("mobile", phoneNumber);
    if (!TextUtils.isEmpty(password))
      param.putString("password", password);
    CCBaseRequest<CCUser> bindPhone = new CCUserBaseRequest() {
      @Override
      protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

      }

      @Override
      protected Bundle getResultParam(CCBean data) {
        return null;
      }
    };
    bindPhone.execute("https://account.photoapp.example/api/mobile/binding", param, callback);
    return bindPhone;
  }

  /**
   * Third-party SSO login. It follows the same two-stage flow as login, but reports "" in the
   * account slot because no account text is known here.
   */
  public static CCBaseRequest ssoLogin(final String siteCode, final String tokeData, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("tokenData", tokeData);
    param.putString("siteCode", siteCode);
    CCBaseRequest<CCUser> ssoLogin = new SsoLogin();
    ssoLogin.execute("https://account.photoapp.example/api/third/login/sso", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        CCSdkPreference.loginUser(data);
        if (data.getForgetPass().equals("1")) {
          if (callback != null) {
            callback.onResponse(data, "");
          }
        } else {
          deviceLogin(data, data.getNickname(), data.getMobile(), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
              if (callback != null) {
                Integer first = (Integer) params[0];
                callback.onResponse(data, "", first);
              }
            }

            @Override
            public void onError(String error) {
              if (callback != null) {
                callback.onError(error);
              }
            }
          });
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return ssoLogin;
  }

  /**
   * Reuses the SsoLogin request class with the binding endpoint. Unlike ssoLogin it neither saves
   * the user nor runs deviceLogin, and it forwards the response's extra values unchanged.
   */
  public static CCBaseRequest ssoBind(final String siteCode, final String tokeData, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("tokenData", tokeData);
    param.putString("siteCode", siteCode);
    CCBaseRequest<CCUser> ssoLogin = new SsoLogin();
    ssoLogin.execute("https://account.photoapp.example/api/third/login/bindingSso", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return ssoLogin;
  }

  /**
   * Second stage of every login path. It sends only the mobile number, omitted when empty, and
   * passes nothing from the nickname argument. On success it copies the server profile into the
   * given CCUser, stores it, and finishes through the IM step. The callback always receives that
   * same user object plus the first-login flag.
   */
  private static void deviceLogin(final CCUser user, String nickname, String phone, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    if (!TextUtils.isEmpty(phone))
      param.putString("mobile", phone);
    DeviceLogin request = new DeviceLogin();
    request.execute("https://ccapi.photoapp.example/user/device/login", param, new CCApiCallback<CCUserDeviceLoginBean>() {
      @Override
      public void onResponse(CCUserDeviceLoginBean data, Object... params) {
        // With a null body this reports an error and stores nothing further. The user saved by the
        // caller stays saved, because logoutUser is only called in onError.
        if (data == null) {
          callback.onError("device login return null");
        } else {
          // When the server sends no user info, the profile merge is skipped but the unchanged
          // user is still saved below.
          CCUserDeviceLoginBean.UserInfo resultUser = data.getUser();
          if (resultUser != null) {
            String avatar = resultUser.getAvatar();
            String nickname = resultUser.getNickname();
            String des = resultUser.getDescription();
            String sex = resultUser.getSex();
            String addr = resultUser.getAddr();
            String gender = resultUser.getGender();
            int likeTag = resultUser.getSetLikeTag();
            int setName = resultUser.getSetName();
            // Empty or missing text fields are written as "", so a value cleared on the server
            // also clears the copy taken from the account response. The same holds for nickname,
            // description and addr below.
            if (!TextUtils.isEmpty(avatar)) {
              user.setAvatar(avatar);
            } else {
              user.setAvatar("");
            }
            if (!TextUtils.isEmpty(nickname)) {
              user.setNickname(nickname);
            } else {
              user.setNickname("");
            }
            if (!TextUtils.isEmpty(des)) {
              user.setDescription(des);
            } else {
              user.setDescription("");
            }
            // sex and gender both feed setGender, and gender is applied second. For example, sex
            // "1" with gender "2" leaves gender 2. A gender that fails to parse is ignored, so the
            // value from sex stays.
            if (!TextUtils.isEmpty(sex)) {
              user.setGender(Integer.parseInt(sex));
            }
            if (!TextUtils.isEmpty(addr)) {
              user.setAddr(addr);
            }else {
              user.setAddr("");
            }
            if (!TextUtils.isEmpty(gender)) {
              try {
                user.setGender(Integer.parseInt(gender));
              }catch (NumberFormatException e) {

              }
            }
            // Only the value 1 turns like-tags on; 0, 2 or any other number turns them off.
            if(likeTag == 1) {
              user.setLikeTags(true);
            }else {
              user.setLikeTags(false);
            }
            // setName is copied as given, with no range check.
            user.setSetName(setName);
          }
          // Stores the merged user, replacing what the first stage saved.
          CCSdkPreference.loginUser(user);

          // A missing user block counts as not registered, so registration is attempted in that
          // case.
          boolean userReg = resultUser != null && resultUser.isRegHx();
          // The server sends first as text; this parse turns it into the int handed to callbacks,
          // for example "1" becomes 1.
          int firstLogin = Integer.parseInt(data.getFirst());
          // 1. check 用户是否在环信注册 2.注册 3.回调登录
          if (!userReg) {
            // For unregistered users, imUserRegister reports success or failure through this same
            // callback.
            imUserRegister(user, callback, firstLogin);
          } else {
            // The chat login runs asynchronously and its outcome is not reported, so the callback
            // fires right after the login is started.
            loginHxServer(user);
            if (callback != null) {
              callback.onResponse(user, firstLogin);
            }
          }
        }
      }

      @Override
      public void onError(String error) {
        CCSdkPreference.logoutUser(); // device login fail don't login.
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
  }

  /**
   * Registers the user on the IM side with an empty Bundle. On success it reports (user,
   * firstLogin) to the callback and then starts the chat login, so the caller hears of success
   * before the chat login begins. On failure it logs the stored user out, the same as a
   * device-login failure.
   */
  public static void imUserRegister(final CCUser user, final CCApiCallback<CCUser> callback, final int firstLogin) {
    ImUserReg request = new ImUserReg();
    request.execute("https://ccapi.photoapp.example/msg/im/userReg", new Bundle(), new CCApiCallback<Void>() {
      @Override
      public void onResponse(Void data, Object... params) {
        if (callback != null) {
          callback.onResponse(user, firstLogin);
        }
        loginHxServer(user);
      }

      @Override
      public void onError(String error) {
        CCSdkPreference.logoutUser();
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
  }

  /**
   * Logs into the chat client. The user id is the account name, and the password is
   * SystemUtils.getMD5Str of that same id, so both can be derived from the id alone. All three
   * EMCallBack methods are empty, so success, failure and progress are dropped. Callers cannot
   * learn whether the chat login worked.
   */
  public static void loginHxServer(CCUser user) {
    String uid = user.getUserId();
    String passWord = SystemUtils.getMD5Str(uid);

    EMChatManager.getInstance().login(uid, passWord, new EMCallBack() {
      @Override
      public void onSuccess() {

      }

      @Override
      public void onError(int i, String s) {

      }

      @Override
      public void onProgress(int i, String s) {

      }
    });

  }

  /**
   * Phone login. Unlike login and ssoLogin it has no forgetPass branch: after storing the user it
   * always runs deviceLogin. It reports (user, phoneNumber, firstLogin).
   */
  public static CCUserBaseRequest loginPhone(final String phoneNumber, String password, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("mobile", phoneNumber);
    param.putString("password", password);
    CCUserBaseRequest login = new Login();
    login.execute("https://account.photoapp.example/api/mobile/login", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        CCSdkPreference.loginUser(data);
        deviceLogin(data, data.getNickname(), data.getMobile(), new CCApiCallback<CCUser>() {
          @Override
          public void onResponse(CCUser data, Object... params) {
            if (callback != null) {
              Integer first = (Integer) params[0];
              callback.onResponse(data, phoneNumber, first);
            }
          }

          @Override
          public void onError(String error) {
            if (callback != null) {
              callback.onError(error);
            }
          }
        });
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return login;
  }

  /**
   * Email registration. It uses the same store-then-deviceLogin chain as loginPhone and reports
   * (user, account, firstLogin).
   */
  public static CCUserBaseRequest register(final String account, String password, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("email", account);
    param.putString("password", password);
    CCUserBaseRequest register = new Register();
    register.execute("https://account.photoapp.example/api/user/register", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        CCSdkPreference.loginUser(data);
        deviceLogin(data, data.getNickname(), data.getMobile(), new CCApiCallback<CCUser>() {
          @Override
          public void onResponse(CCUser data, Object... params) {
            if (callback != null) {
              Integer first = (Integer) params[0];
              callback.onResponse(data, account, first);
            }
          }

          @Override
          public void onError(String error) {
            if (callback != null) {
              callback.onError(error);
            }
          }
        });
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return register;
  }

  /**
   * Phone registration only forwards the result. It does not store the user or run deviceLogin, so
   * the caller must log in afterwards to complete the session.
   */
  public static CCUserBaseRequest registerPhone(String phone, String password, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("mobile", phone);
    param.putString("password", password);
    CCUserBaseRequest register = new RegisterPhone();
    register.execute("https://account.photoapp.example/api/mobile/register", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return register;
  }

  /**
   * Asks the server to send a verification code. The response is forwarded unchanged and nothing
   * is stored.
   */
  public static CCUserBaseRequest sendPhoneVerifyCode(String phone, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("mobile", phone);
    CCUserBaseRequest sendVerifyCode = new SendPhoneVerifyCode();
    sendVerifyCode.execute("https://account.photoapp.example/api/mobile/sendverifycode", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return sendVerifyCode;
  }

  /**
   * Checks a verification code. When isLogin is true it acts like login keyed by phone, with the
   * forgetPass branch and then deviceLogin. When it is false it only forwards (user, "") without
   * storing anything, so the two uses can be told apart by the account slot.
   */
  public static CCUserBaseRequest phoneVerifyCode(final String phone, String verifyCode, final CCApiCallback<CCUser> callback, final boolean isLogin) {
    Bundle param = new Bundle();
    param.putString("mobile", phone);
    param.putString("verifyCode", verifyCode);
    CCUserBaseRequest phoneVerifyCode = new PhoneVerifyCode();
    phoneVerifyCode.execute("https://account.photoapp.example/api/mobile/verify", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        if (isLogin) {
          CCSdkPreference.loginUser(data);
          if (data.getForgetPass().equals("1")) {
            if (callback != null) {
              callback.onResponse(data, phone);
            }
          } else {
            deviceLogin(data, data.getNickname(), data.getMobile(), new CCApiCallback<CCUser>() {
              @Override
              public void onResponse(CCUser data, Object... params) {
                if (callback != null) {
                  Integer first = (Integer) params[0];
                  callback.onResponse(data, phone, first);
                }
              }

              @Override
              public void onError(String error) {
                if (callback != null) {
                  callback.onError(error);
                }
              }
            });
          }
        } else {
          if (callback != null) {
            callback.onResponse(data, "");
          }
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return phoneVerifyCode;
  }


  /**
   * Starts email password recovery. This is a plain forwarder that stores nothing.
   */
  public static CCUserBaseRequest emailFindPassword(String email, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("email", email);
    CCUserBaseRequest emailFindPassword = new EmailFindPassword();
    emailFindPassword.execute("https://account.photoapp.example/api/user/forgetpassword", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });

    return emailFindPassword;
  }

  /**
   * Phone counterpart of emailFindPassword, also a plain forwarder that stores nothing.
   */
  public static CCUserBaseRequest phoneFindPassword(String phone, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("mobile", phone);
    CCUserBaseRequest phoneFindPassword = new PhoneFindPassword();
    phoneFindPassword.execute("https://account.photoapp.example/api/mobile/forgetpassword", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return phoneFindPassword;
  }

  /**
   * Changes the password using the userId and token read from the given user, so that user must
   * already hold a valid token.
   */
  public static CCUserBaseRequest modifyPassword(final CCUser user, String password, final CCApiCallback<CCUser> callback) {
    Bundle param = new Bundle();
    param.putString("userId", user.getUserId());
    param.putString("token", user.getToken());
    param.putString("password", password);
    CCUserBaseRequest modifyPassword = new ModifyPassword();
    modifyPassword.execute("https://account.photoapp.example/api/user/changepassword", param, new CCApiCallback<CCUser>() {
      @Override
      public void onResponse(CCUser data, Object... params) {
        // Only the new token is taken from the response. It is written into the caller's own
        // CCUser object, which is then stored and passed to deviceLogin, so the caller's instance
        // is changed.
        user.setToken(data.getToken());
        CCSdkPreference.loginUser(user);
        deviceLogin(user, user.getNickname(), user.getMobile(), new CCApiCallback<CCUser>() {
          @Override
          public void onResponse(CCUser data, Object... params) {
            if (callback != null) {
              Integer first = (Integer) params[0];
              // The account slot is null here, because this path has no account text to report.
              callback.onResponse(data, null, first);
            }
          }

          @Override
          public void onError(String error) {
            if (callback != null) {
              callback.onError(error);
            }
          }
        });
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return modifyPassword;
  }

  /**
   * Sends an empty Bundle and forwards the UserBootShow result list unchanged.
   */
  public static CCBaseRequest userBootShow(final CCApiCallback<List<CCUserBoot>> callback) {
    Bundle param = new Bundle();
    CCBaseRequest<List<CCUserBoot>> userBootShow = new UserBootShow();
    userBootShow.execute("https://ccapi.photoapp.example/user/bootUser/showData", param, new CCApiCallback<List<CCUserBoot>>() {
      @Override
      public void onResponse(List<CCUserBoot> data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return userBootShow;
  }

  /**
   * Posts keyStr through an anonymous CCNewBaseRequest whose parse, result data and result params
   * all return null. The callback's Void data therefore carries nothing; only the fact of
   * onResponse or onError matters.
   */
  public static CCBaseRequest userBootPostData(String keyStr, final CCApiCallback<Void> callback) {
    Bundle param = new Bundle();
    param.putString("keyStr", keyStr);
    CCBaseRequest<Void> userBootPostData = new CCNewBaseRequest<Void>() {
      @Override
      protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

      }

      @Override
      protected Bundle getResultParam(CCBean data) {
        return null;
      }

      @Override
      protected Void getResultData(CCBean bean) {
        return null;
      }

      @Override
      protected CCBean parse(String jsonString, double serverTime) {
        return null;
      }
    };
    userBootPostData.execute("https://ccapi.photoapp.example/user/bootUser/postData", param, new CCApiCallback<Void>() {
      @Override
      public void onResponse(Void data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
    return userBootPostData;
  }

  /**
   * Partial profile update: each text field is sent only when non-null, so passing null leaves
   * that field out of the request.
   */
  public static void updateUserInfo(String avatarBase64, String nickName, String description, int sex, String addr, final CCApiCallback<CCUserUpdateBean> callback) {
    Bundle param = new Bundle();
    if (avatarBase64 != null)
      param.putString("avatar", avatarBase64);
    if (nickName != null) {
      param.putString("nickname", nickName);
    }
    if (description != null) {
      param.putString("description", description);
    }
    if (addr!= null){
      param.putString("addr", addr);
    }
    // Only 0, 1 and 2 are sent as sex. Any other value, for example -1, is logged and omitted, so
    // callers can pass an out-of-range number to leave sex unchanged.
    if (sex >= 0 && sex <= 2) {
      param.putString("sex", String.valueOf(sex));
    }else {
      GLogger.e("error", "unknown sex = " + sex);
    }

    if (addr != null) {
      param.putString("addr", addr);
    }
    // Returns void even though the request object exists, so the update cannot be referenced
    // afterwards.
    CCBaseRequest<CCUserUpdateBean> updateInfo = new UpdateUserInfo();
    updateInfo.execute("https://ccapi.photoapp.example/user/info/update", param, new CCApiCallback<CCUserUpdateBean>() {
      @Override
      public void onResponse(CCUserUpdateBean data, Object... params) {
        if (callback != null) {
          callback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (callback != null) {
          callback.onError(error);
        }
      }
    });
  }

  /**
   * Wraps the callback only to add null checks; data and extra values pass through unchanged.
   */
  public static CCBaseRequest activeList(final CCApiCallback<List<CCUserActiveList>> ccApiCallback) {
    Bundle params = new Bundle();
    CCBaseRequest<List<CCUserActiveList>> request = new ActiveList();
    request.execute("https://ccapi.photoapp.example/user/interest/index", params,  new CCApiCallback<List<CCUserActiveList>>() {
      @Override
      public void onResponse(List<CCUserActiveList> data, Object... params) {
        if (ccApiCallback != null) {
          ccApiCallback.onResponse(data, params);
        }
      }

      @Override
      public void onError(String error) {
        if (ccApiCallback != null) {
          ccApiCallback.onError(error);
        }
      }
    });
    return request;
  }


  /**
   * Rejects a null or empty uid by throwing NullPointerException on the calling thread, before any
   * request is built or sent.
   */
  public static CCBaseRequest getGuestUserInfo(String uid, CCApiCallback< CCGuestUser> callback){
    final Bundle param = new Bundle();
    if(TextUtils.isEmpty(uid)){
      throw new NullPointerException("uid not be null!");
    }

    param.putString("masterId", uid);
    CCGuestUserReq request=new CCGuestUserReq();
    request.execute("https://ccapi.photoapp.example/user/home/accessHome", param,callback);
    return  request;
  }
  //白名单列表、
  public static CCBaseRequest getWhiteList( CCApiCallback<CCWhiteListBean> callback){
    // Passes a null Bundle, so the whitelist request carries no parameters of its own.
    CCWhiteListReq request=new CCWhiteListReq();
    request.execute("https://ccapi.photoapp.example/msg/im/whiteList", null,callback);
    return  request;
  }
  //白名单列表更新、
  public static CCBaseRequest modifyWhiteList(String uid,CCApiCallback callback){
    // Same guard as getGuestUserInfo: a null or empty uid throws before the request exists.
    final Bundle param = new Bundle();
    if(TextUtils.isEmpty(uid)){
      throw new NullPointerException("uid not be null!");
    }

    param.putString("whiteId", uid);
    // The anonymous request parses nothing and returns null data and params. The raw callback
    // therefore only learns whether the update succeeded or failed.
    CCBaseRequest request=new CCBaseRequest() {
      @Override
      protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

      }

      @Override
      protected Bundle getResultParam(CCBean data) {
        return null;
      }

      @Override
      protected Object getResultData(CCBean data) {
        return null;
      }

      @Override
      protected CCBean parse(String jsonString, double serverTime) {
        return null;
      }
    };
    request.execute("https://ccapi.photoapp.example/msg/im/updateList", param,callback);
    return  request;
  }

}
