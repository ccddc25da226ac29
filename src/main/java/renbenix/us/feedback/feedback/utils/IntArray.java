package renbenix.us.feedback.feedback.utils;

import java.util.Arrays;

/**
 * A growing list of ints.
 */
public class IntArray {

    private int[] mValues = new int[8];

    private int mSize;

    public void add(int value) {
        if (mSize == mValues.length) {
            mValues = Arrays.copyOf(mValues, mSize * 2);
        }
        mValues[mSize++] = value;
    }

    public int size() {
        return mSize;
    }

    /**
     * The values in the given array when it is big enough, else in a new one.
     */
    public int[] toArray(int[] result) {
        if (result == null || result.length < mSize) {
            result = new int[mSize];
        }
        System.arraycopy(mValues, 0, result, 0, mSize);
        return result;
    }
}
