package us.renbenix.cc.data.constants;

public interface ShareConstant {
}
