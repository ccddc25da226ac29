/*
 * Holds the settings of a face beautify effect and turns them into the forms the rest of the SDK
 * consumes: two PGEft command descriptions, one for rendering and one for making, and a JSON
 * string that can be saved and parsed back. Every setting appears under the same key constant in
 * each form, and every PGParam targets the CPUSkinSoften command. The effect is filled through its
 * setters or parseParamJson, and the build methods then read the fields as they are at that
 * moment, creating new objects on every call.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * 人脸美型
 */
public class PGFaceAutoBeautyEffect extends PGAbsEffect {

    /**
     * Each key names the same value in eft_param_map and in the JSON from buildParamJson, so
     * renaming one changes both the command parameters and the saved format, and JSON written
     * under the old name then stops parsing at that key.
     */
    public static final String PARAM_KEY_OPTIONS = "options";
    public static final String PARAM_KEY_PICTURE_WIDTH = "PictureWidth";
    public static final String PARAM_KEY_PICTURE_HEIGHT = "PictureHeight";
    public static final String PARAM_KEY_FACE_AREA = "faceArea";
    public static final String PARAM_KEY_FACE_LEFT_EYE_POINTS = "faceLeftEyePoints";
    public static final String PARAM_KEY_FACE_RIGHT_EYE_POINTS = "faceRightEyePoints";
    public static final String PARAM_KEY_FACE_MOUTH_POINTS = "faceMouthPoints";
    public static final String PARAM_KEY_SAVE_MIDDLE_RESULT = "saveMiddleResult";
    public static final String PARAM_KEY_BIG_EYE_STRENGTH = "bigEyeStrength";
    public static final String PARAM_KEY_EYE_BAG_STRENGTH = "eyeBagStrength";
    public static final String PARAM_KEY_FLW_STRENGTH = "flwStrength";
    public static final String PARAM_KEY_FACE_UP_STRENGTH = "faceUpStrength";
    public static final String PARAM_KEY_FACE_DOWN_STRENGTH = "faceDownStrength";
    public static final String PARAM_KEY_SPARK_EYE_STRENGTH = "sparkEyeStrength";
    public static final String PARAM_KEY_LIGHT_STRENGTH = "lightStrength";
    public static final String PARAM_KEY_SOFTEN_STRENGTH_LEVEL = "SoftenStrength";

    /**
     * Starts as an empty Rect with every edge zero, so an unset face area is emitted as "0, 0, 0,
     * 0" in both PGEft forms.
     */
    private Rect mFaceArea = new Rect();
    private int mSoftenStrength;
    private int mOptions;
    private int mPictureWidth;
    private int mPictureHeight;
    /**
     * Point lists start null; a null or empty list becomes an empty parameter string in the PGEft
     * forms, while a null list leaves its key out of the JSON.
     */
    private List<PGFaceMakeUp.PGMakeUpPoint> mLeftEyePointList;
    private List<PGFaceMakeUp.PGMakeUpPoint> mRightEyePointList;
    private List<PGFaceMakeUp.PGMakeUpPoint> mMouthPointList;
    /**
     * Numeric settings default to 0; they are written with String.valueOf, so an untouched float
     * shows as "0.0" and an untouched int as "0".
     */
    private int saveMiddleResult;
    private float bigEyeStrength;
    private int eyeBagStrength;
    private int flwStrength;
    private float faceUpStrength;
    private float faceDownStrength;
    private int sparkEyeStrength;
    private float lightStrength;

    /**
     * mEffectKey comes from PGAbsEffect and is the eft key that buildRenderEft emits.
     */
    public PGFaceAutoBeautyEffect() {
        mEffectKey = "C360_Face_Auto_Beauty";
    }

    /**
     * Builds a new PGEft whose key is the effect key while its preview and gpu commands are both
     * CPUSkinSoften; every value is turned into a string and stored under its key constant, so a
     * key put twice keeps only the last value.
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.preview_cmd = "CPUSkinSoften";
        eft.gpu_cmd = "CPUSkinSoften";

        // Ints print as plain digits and floats through String.valueOf, so bigEyeStrength 1.5f
        // becomes "1.5" and eyeBagStrength 3 becomes "3".
        PGParam param = new PGParam();
        param.param_key = PARAM_KEY_SAVE_MIDDLE_RESULT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(saveMiddleResult);
        eft.eft_param_map.put(param.param_key, param);

        // Each parameter needs its own PGParam; reusing one object would make every map entry show
        // the values written last.
        param = new PGParam();
        param.param_key = PARAM_KEY_BIG_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(bigEyeStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_EYE_BAG_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(eyeBagStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SPARK_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(sparkEyeStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_LIGHT_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(lightStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FLW_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(flwStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_UP_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceUpStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_DOWN_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceDownStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SOFTEN_STRENGTH_LEVEL;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mSoftenStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_OPTIONS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mOptions);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_WIDTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureWidth);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_HEIGHT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureHeight);
        eft.eft_param_map.put(param.param_key, param);

        // Requires mFaceArea to be non-null; the edges are joined with a comma and a space in
        // left, top, right, bottom order, so Rect(10, 20, 110, 140) gives "10, 20, 110, 140".
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_AREA;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = mFaceArea.left + ", " + mFaceArea.top + ", " + mFaceArea.right + ", " + mFaceArea.bottom;
        eft.eft_param_map.put(param.param_key, param);

        // Each point's toString is followed by a comma and the final comma is then removed, so
        // points p and q give the text of p, a comma, then the text of q; a null or empty list
        // leaves the builder empty and the value is the empty string.
        StringBuilder builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_LEFT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mLeftEyePointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mLeftEyePointList) {
                builder.append(point.toString());
                builder.append(",");
            }
        }
        // The length check keeps deleteCharAt from running on an empty builder, where index -1
        // would throw.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        param.val = builder.toString();
        eft.eft_param_map.put(param.param_key, param);

        // A fresh builder is needed for each list; reusing the old one would put the left-eye
        // points in front of the right-eye ones.
        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_RIGHT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mRightEyePointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mRightEyePointList) {
                builder.append(point.toString());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        param.val = builder.toString();
        eft.eft_param_map.put(param.param_key, param);

        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_MOUTH_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mMouthPointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mMouthPointList) {
                builder.append(point.toString());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        param.val = builder.toString();
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * Produces the same sixteen parameters, with the same values and order, as buildRenderEft; the
     * only difference is the eft key, which here is the command name CPUSkinSoften instead of
     * mEffectKey.
     */
    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_key = "CPUSkinSoften";
        eft.preview_cmd = "CPUSkinSoften";
        eft.gpu_cmd = "CPUSkinSoften";

        // Values are converted just as in buildRenderEft, so both forms carry identical strings
        // for the same field values.
        PGParam param = new PGParam();
        param.param_key = PARAM_KEY_SAVE_MIDDLE_RESULT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(saveMiddleResult);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_BIG_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(bigEyeStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_EYE_BAG_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(eyeBagStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SPARK_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(sparkEyeStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_LIGHT_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(lightStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FLW_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(flwStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_UP_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceUpStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_DOWN_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceDownStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SOFTEN_STRENGTH_LEVEL;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mSoftenStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_OPTIONS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mOptions);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_WIDTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureWidth);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_HEIGHT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureHeight);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_AREA;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = mFaceArea.left + ", " + mFaceArea.top + ", " + mFaceArea.right + ", " + mFaceArea.bottom;
        eft.eft_param_map.put(param.param_key, param);

        StringBuilder builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_LEFT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        // The null branch sets the empty string directly, which matches buildRenderEft, where a
        // null list also ends as an empty string.
        if (mLeftEyePointList != null) {

            for (PGFaceMakeUp.PGMakeUpPoint point : mLeftEyePointList) {
                builder.append(point.toString());
                builder.append(",");
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            param.val = builder.toString();
        } else {
            param.val = "";
        }
        eft.eft_param_map.put(param.param_key, param);

        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_RIGHT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mRightEyePointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mRightEyePointList) {
                builder.append(point.toString());
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            param.val = builder.toString();
        } else {
            param.val = "";
        }
        eft.eft_param_map.put(param.param_key, param);

        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_MOUTH_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mMouthPointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mMouthPointList) {
                builder.append(point.toString());
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            param.val = builder.toString();
        } else {
            param.val = "";
        }
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * Writes the fields as JSON numbers, arrays and a string instead of formatted text; float
     * strengths widen to double for put, and parseParamJson narrows them back with a cast, which
     * gives the same float again, e.g. 1.5f stored as 1.5 and read back as 1.5f.
     */
    @Override
    public String buildParamJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(PARAM_KEY_SOFTEN_STRENGTH_LEVEL, getSoftenStrength());
            obj.put(PARAM_KEY_OPTIONS, getOptions());
            obj.put(PARAM_KEY_PICTURE_HEIGHT, getPictureHeight());
            obj.put(PARAM_KEY_PICTURE_WIDTH, getPictureWidth());
            obj.put(PARAM_KEY_SAVE_MIDDLE_RESULT, getSaveMiddleResult());
            obj.put(PARAM_KEY_BIG_EYE_STRENGTH, getBigEyeStrength());
            obj.put(PARAM_KEY_EYE_BAG_STRENGTH, getEyeBagStrength());
            obj.put(PARAM_KEY_FLW_STRENGTH, getFlwStrength());
            obj.put(PARAM_KEY_FACE_UP_STRENGTH, getFaceUpStrength());
            obj.put(PARAM_KEY_FACE_DOWN_STRENGTH, getFaceDownStrength());
            obj.put(PARAM_KEY_SPARK_EYE_STRENGTH, getSparkEyeStrength());
            obj.put(PARAM_KEY_LIGHT_STRENGTH, getLightStrength());
            // pointsToJson returns null for a null list, and JSONObject.put with a null value
            // removes the key, so the key is absent and optJSONArray later reads it back as null.
            obj.put(PARAM_KEY_FACE_LEFT_EYE_POINTS, pointsToJson(getLeftEyePointList()));
            obj.put(PARAM_KEY_FACE_RIGHT_EYE_POINTS, pointsToJson(getRightEyePointList()));
            obj.put(PARAM_KEY_FACE_MOUTH_POINTS, pointsToJson(getMouthPointList()));
            // flattened form so that parseParamJson can read it back
            obj.put(PARAM_KEY_FACE_AREA, getFaceArea() != null ? getFaceArea().flattenToString() : null);

        } catch (JSONException e) {
            // If a put throws, for example for a NaN or infinite strength, the keys after it are
            // skipped and the partial object is still returned.
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Reads the keys in this order and stops at the first missing or malformed one; setters
     * already called keep their new values, later fields keep their old ones, and the exception is
     * only printed.
     */
    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // getInt and getDouble also coerce numbers stored as strings, so a value written as
            // "3" still loads.
            setSoftenStrength(jsonObject.getInt(PARAM_KEY_SOFTEN_STRENGTH_LEVEL));
            setOptions(jsonObject.getInt(PARAM_KEY_OPTIONS));
            setPictureHeight(jsonObject.getInt(PARAM_KEY_PICTURE_HEIGHT));
            setPictureWidth(jsonObject.getInt(PARAM_KEY_PICTURE_WIDTH));
            setSaveMiddleResult(jsonObject.getInt(PARAM_KEY_SAVE_MIDDLE_RESULT));
            setBigEyeStrength((float) jsonObject.getDouble(PARAM_KEY_BIG_EYE_STRENGTH));
            setEyeBagStrength(jsonObject.getInt(PARAM_KEY_EYE_BAG_STRENGTH));
            setFlwStrength(jsonObject.getInt(PARAM_KEY_FLW_STRENGTH));
            setFaceUpStrength((float) jsonObject.getDouble(PARAM_KEY_FACE_UP_STRENGTH));
            setFaceDownStrength((float) jsonObject.getDouble(PARAM_KEY_FACE_DOWN_STRENGTH));
            setSparkEyeStrength(jsonObject.getInt(PARAM_KEY_SPARK_EYE_STRENGTH));
            setLightStrength((float) jsonObject.getDouble(PARAM_KEY_LIGHT_STRENGTH));
            // optJSONArray returns null for an absent key, giving a null list instead of an
            // exception.
            setLeftEyePointList(pointsFromJson(jsonObject.optJSONArray(PARAM_KEY_FACE_LEFT_EYE_POINTS)));
            setRightEyePointList(pointsFromJson(jsonObject.optJSONArray(PARAM_KEY_FACE_RIGHT_EYE_POINTS)));
            setMouthPointList(pointsFromJson(jsonObject.optJSONArray(PARAM_KEY_FACE_MOUTH_POINTS)));
            // The face area is read last, so JSON saved with a null face area still restores every
            // other field first; a string that Rect cannot parse yields a null face area.
            setFaceArea(Rect.unflattenFromString(jsonObject.getString(PARAM_KEY_FACE_AREA)));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The points as [x0, y0, x1, y1, ...]; null for no list.
     */
    private static JSONArray pointsToJson(List<PGFaceMakeUp.PGMakeUpPoint> points) {
        if (points == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (PGFaceMakeUp.PGMakeUpPoint point : points) {
            // Both coordinates go onto one flat array, so points (1, 2) and (3, 4) give [1, 2, 3,
            // 4].
            array.put(point.x).put(point.y);
        }
        return array;
    }

    /**
     * Reverses pointsToJson by reading pairs; a null array gives null and an empty one gives an
     * empty list, and a non-numeric element makes getInt throw into the catch of parseParamJson.
     */
    private static List<PGFaceMakeUp.PGMakeUpPoint> pointsFromJson(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List<PGFaceMakeUp.PGMakeUpPoint> points = new ArrayList<PGFaceMakeUp.PGMakeUpPoint>();
        // The test i + 1 < length keeps the second read in range; with five elements, pairs start
        // at 0 and 2 and the last element is ignored.
        for (int i = 0; i + 1 < array.length(); i += 2) {
            points.add(new PGFaceMakeUp.PGMakeUpPoint(array.getInt(i), array.getInt(i + 1)));
        }
        return points;
    }

    /**
     * None of these accessors validates its value, so ranges are left to the caller.
     */
    public int getSoftenStrength() {
        return mSoftenStrength;
    }

    public void setSoftenStrength(int softenStrength) {
        this.mSoftenStrength = softenStrength;
    }

    public int getOptions() {
        return mOptions;
    }

    public void setOptions(int options) {
        this.mOptions = options;
    }

    /**
     * Returns the stored Rect itself, so changing it alters what the next build emits.
     */
    public Rect getFaceArea() {
        return mFaceArea;
    }

    /**
     * Stores the given Rect without copying; null is accepted here but has to be replaced before
     * either build method runs.
     */
    public void setFaceArea(Rect faceArea) {
        this.mFaceArea = faceArea;
    }

    public int getPictureWidth() {
        return mPictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.mPictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return mPictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.mPictureHeight = pictureHeight;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getLeftEyePointList() {
        return mLeftEyePointList;
    }
    /**
     * Keeps the caller's list reference, so later changes to that list show up in the next build.
     */
    public void setLeftEyePointList(List<PGFaceMakeUp.PGMakeUpPoint> leftEyePointList) {
        this.mLeftEyePointList = leftEyePointList;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getRightEyePointList() {
        return mRightEyePointList;
    }
    public void setRightEyePointList(List<PGFaceMakeUp.PGMakeUpPoint> rightEyePointList) {
        this.mRightEyePointList = rightEyePointList;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getMouthPointList() {
        return mMouthPointList;
    }
    public void setMouthPointList(List<PGFaceMakeUp.PGMakeUpPoint> mouthPointList) {
        this.mMouthPointList = mouthPointList;
    }

    public int getSaveMiddleResult() {
        return saveMiddleResult;
    }
    public void setSaveMiddleResult(int saveMiddleResult) {
        this.saveMiddleResult = saveMiddleResult;
    }

    public float getBigEyeStrength() {
        return bigEyeStrength;
    }
    public void setBigEyeStrength(float bigEyeStrength) {
        this.bigEyeStrength = bigEyeStrength;
    }

    public int getEyeBagStrength() {
        return eyeBagStrength;
    }
    public void setEyeBagStrength(int eyeBagStrength) {
        this.eyeBagStrength = eyeBagStrength;
    }

    public int getFlwStrength() {
        return flwStrength;
    }
    public void setFlwStrength(int flwStrength) {
        this.flwStrength = flwStrength;
    }

    public float getFaceUpStrength() {
        return faceUpStrength;
    }
    public void setFaceUpStrength(float faceUpStrength) {
        this.faceUpStrength = faceUpStrength;
    }

    public float getFaceDownStrength() {
        return faceDownStrength;
    }
    public void setFaceDownStrength(float faceDownStrength) {
        this.faceDownStrength = faceDownStrength;
    }

    public int getSparkEyeStrength() {
        return sparkEyeStrength;
    }
    public void setSparkEyeStrength(int sparkEyeStrength) {
        this.sparkEyeStrength = sparkEyeStrength;
    }

    public float getLightStrength() {
        return lightStrength;
    }
    public void setLightStrength(float lightStrength) {
        this.lightStrength = lightStrength;
    }
}
