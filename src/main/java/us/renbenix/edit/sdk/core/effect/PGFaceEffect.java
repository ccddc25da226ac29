/*
 * A plain holder for one detected face and the retouch strengths to apply to it, with no behaviour
 * of its own. The setters store the given Rect and lists by reference and the getters return those
 * same objects, so a caller's later changes to them show through. Fields never set stay null (the
 * area and the point lists) or 0 (the strengths).
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.Rect;

import java.util.List;

import us.renbenix.androidsdk.PGFaceMakeUp;

/**
 * A face and what the portrait editor should do to it: its area and key points, and the strength
 * of each retouch (0 leaves it out).
 */
public class PGFaceEffect {
    /**
     * The face rectangle, in whatever coordinates the caller supplies.
     */
    private Rect mFaceArea;
    /**
     * The eye and mouth outlines, as point lists in PGFaceMakeUp's point type.
     */
    private List<PGFaceMakeUp.PGMakeUpPoint> mLeftEyePointList;
    private List<PGFaceMakeUp.PGMakeUpPoint> mRightEyePointList;
    private List<PGFaceMakeUp.PGMakeUpPoint> mMouthPointList;
    /**
     * Big-eye and the two thin-face strengths are floats, while eye bag, skin soften and sparking
     * eye are ints. Callers must pass the type each setter takes.
     */
    private float mBigEyeStrength;
    private int mEyeBagStrength;
    private int mSkinSoftenStrength;
    private int mSparkingEyeStrength;
    /**
     * The upper and lower thin-face strengths are held separately, so each part of the face can be
     * set on its own.
     */
    private float mThinFaceUpStrength;
    private float mThinFaceDownStrength;

    public Rect getFaceArea() { return mFaceArea; }
    public void setFaceArea(Rect faceArea) { mFaceArea = faceArea; }
    public List<PGFaceMakeUp.PGMakeUpPoint> getLeftEyePointList() { return mLeftEyePointList; }
    public void setLeftEyePointList(List<PGFaceMakeUp.PGMakeUpPoint> points) { mLeftEyePointList = points; }
    public List<PGFaceMakeUp.PGMakeUpPoint> getRightEyePointList() { return mRightEyePointList; }
    public void setRightEyePointList(List<PGFaceMakeUp.PGMakeUpPoint> points) { mRightEyePointList = points; }
    public List<PGFaceMakeUp.PGMakeUpPoint> getMouthPointList() { return mMouthPointList; }
    public void setMouthPointList(List<PGFaceMakeUp.PGMakeUpPoint> points) { mMouthPointList = points; }
    public float getBigEyeStrength() { return mBigEyeStrength; }
    public void setBigEyeStrength(float strength) { mBigEyeStrength = strength; }
    public int getEyeBagStrength() { return mEyeBagStrength; }
    public void setEyeBagStrength(int strength) { mEyeBagStrength = strength; }
    public int getSkinSoftenStrength() { return mSkinSoftenStrength; }
    public void setSkinSoftenStrength(int strength) { mSkinSoftenStrength = strength; }
    public int getSparkingEyeStrength() { return mSparkingEyeStrength; }
    public void setSparkingEyeStrength(int strength) { mSparkingEyeStrength = strength; }
    public float getThinFaceUpStrength() { return mThinFaceUpStrength; }
    public void setThinFaceUpStrength(float strength) { mThinFaceUpStrength = strength; }
    public float getThinFaceDownStrength() { return mThinFaceDownStrength; }
    public void setThinFaceDownStrength(float strength) { mThinFaceDownStrength = strength; }
}
