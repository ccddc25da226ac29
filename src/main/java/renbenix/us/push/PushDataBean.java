package renbenix.us.push;

/**
 * @desc DataBean超类
 *
 */
public interface PushDataBean {
}
