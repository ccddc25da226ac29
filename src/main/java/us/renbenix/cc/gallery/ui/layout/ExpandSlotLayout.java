/*
 * Lays slots out in groups headed by sort tags. Each group starts at column 0 of a fresh row, and
 * header bands are inserted above the groups. computeSortTagOffsets turns each tag's start index
 * into a count of blank cells before its group. initLayoutParameters(int,int) then walks every
 * slot with those offsets to build mSlotPositions and each tag's pos rectangle. The visible-range,
 * hit-test and rectangle methods scan those stored rectangles, and scrolling refreshes the tag
 * range before the slot range.
 */
package us.renbenix.cc.gallery.ui.layout;

import android.graphics.Rect;

import java.util.ArrayList;

import us.renbenix.cc.gallery.data.MediaSet;
import us.renbenix.cc.gallery.uitl.Log;

public class ExpandSlotLayout extends BaseSlotLayout {

    private static final String TAG="ExpandSlotLayout";

    //每个日期范围的相册
    protected ArrayList<MediaSet.SortTag> mSortTags;
    //可视标签的开始和结束索引
    protected int mVisibleTagStart,mVisibleTagEnd;

    /**
     * Reads element 0, so at least one tag is required. Each offsetSlotCount is the running total
     * of blank cells that puts that tag's first slot in column 0. With 4 columns, a tag starting
     * at 6 after a tag with offset 0 gives (6+0)%4=2, then (4-2)%4=2 blank cells, so slot 6 lands
     * at cell 8. Each count is the distance to the next tag's index, and the last runs to
     * mSlotCount.
     */
    public void computeSortTagOffsets(){
        int size=mSortTags.size();
        MediaSet.SortTag sort0=mSortTags.get(0);
        sort0.offsetSlotCount=0;
        if(size==1) {
                sort0.count=mSlotCount;
            return ;
        }
        for(int i=1;i<size;i++){
            MediaSet.SortTag sort=mSortTags.get(i);
            MediaSet.SortTag sort1=mSortTags.get(i-1);
            //计算这个tag的偏移
            int interval=mCloumCount;
            int offset=(sort.index+sort1.offsetSlotCount)%interval;
            // The second modulo makes a group that already ends on a row boundary add 0 blank
            // cells instead of a full empty row.
            offset=(interval-offset)%interval;
            sort.offsetSlotCount=offset+sort1.offsetSlotCount;
            sort1.count=sort.index-sort1.index;
            if(i==size-1) {
                sort.count=mSlotCount-sort.index;
            }
        }
    }

    private void initLayoutParameters(int height, int width) {
        // The list is rebuilt on every layout. Without tags it stays empty and mContentLength
        // keeps its previous value.
        mSlotPositions = new ArrayList<SlotPos>();
        if(mSortTags==null||mSortTags.size()==0)//must not null
            return;

        long startTime =System.currentTimeMillis();
        //先计算得到每个标题的偏移数
        computeSortTagOffsets();
        Log.i(TAG,"-------------compute tags spend time"+(System.currentTimeMillis()-startTime));
        // sortTagIndex is the next tag whose start has not been reached. yearTagIndex counts the
        // year tags passed so far.
        int slotIndex,sortTagIndex=1,yearTagIndex=0,totalOffset=0;
        int slotLeftPlusWidth  = mSlotWidth +mSlotGap;
        int slotTopPlusHeight = mSlotHeight +mSlotGap;
        int tagHeightPlusGap = mSpec.tagHeight +mSlotGap;

        Log.i(TAG,"------------1-----------slotCount:"+mSlotCount+" tag size:"+mSortTags.size());

        for(int i=0;i<mSlotCount;i++)  {
            slotIndex=i;

            if(mSortTags.size()==1) {
                mSortTags.get(0).count=mSlotCount;
                totalOffset=0;
            } else if(sortTagIndex<mSortTags.size()&&slotIndex<mSortTags.get(sortTagIndex).index) {
                //the index slot of tag start little than current slot index,so add offset
                totalOffset=mSortTags.get(sortTagIndex-1).offsetSlotCount;
            } else if(sortTagIndex<mSortTags.size())
            {
                // When a slot reaches the next tag's start, that tag's offset applies from this
                // slot on. A year tag advances two list entries instead of one.
                MediaSet.SortTag tag=mSortTags.get(sortTagIndex);
                totalOffset=tag.offsetSlotCount;
                //跳过标题项
                sortTagIndex=tag.isYearTag?sortTagIndex+2:sortTagIndex+1;
                if(tag.isYearTag)
                    yearTagIndex++;
            }
            //计算出每个子项的矩形空间
            int index=slotIndex+totalOffset;
            int rowInx=index/mCloumCount;
            int colInx=index-rowInx*mCloumCount;
            int x1=colInx* slotLeftPlusWidth;
            // Each row is pushed down one header band per value of sortTagIndex plus one per year
            // tag passed. For example, the first group (sortTagIndex 1, no year tags) sits one
            // band below its grid row.
            int y1=rowInx* slotTopPlusHeight +(sortTagIndex+yearTagIndex)*tagHeightPlusGap;
            int x2 = x1+mSlotWidth;
            int y2 = y1+mSlotHeight;
            Rect rect=new Rect();
            rect.set(x1, y1, x2, y2);
            mSlotPositions.add(new SlotPos(false, rect));
        }
        int headerWidth = width;
        for(MediaSet.SortTag tag:mSortTags){
            // Each header spans one canvas width from its first slot's left edge and ends one gap
            // above that slot.
            Rect rect=mSlotPositions.get(tag.index).rect;
            if(!tag.isYearTag)
            tag.pos=new Rect(rect.left, rect.top-tagHeightPlusGap, rect.left+headerWidth, rect.top-mSpec.slotGap);
            else{
            //use 2.5 tagheight as year header's height
            tag.pos=new Rect(rect.left, rect.top-tagHeightPlusGap*5/2, rect.left+headerWidth, rect.top-mSpec.slotGap);
            }
        }
        if(mSlotPositions.size()>0) {
            // Content ends at the last slot's bottom plus two footer-bar heights.
            mContentLength = mSlotPositions.get(mSlotPositions.size()-1).rect.bottom;
            mContentLength += mSpec.rooter_bar_height*2;
        }
        Log.i(TAG,"-------------compute all poss spend time"+(System.currentTimeMillis()-startTime));
    }

    @Override
    protected void initLayoutParameters() {
        int colum=mSpec.columsPort;
        if(mWidth>mHeight) {
            colum = mSpec.columsLand;
        }
        mSlotGap = mSpec.slotGap;
        //(列数-1)个空隙
        mSlotWidth=Math.max(1,(mWidth-(colum-1)*mSlotGap)/colum);
        //set height
        if(mSortTags==null)
        mSlotHeight=mSlotWidth+mSpec.tagHeight;
        else
        mSlotHeight=mSlotWidth;

        mCloumCount= colum;
        if(mSlotRenderer!=null){
            //设置Slot大小
            mSlotRenderer.onSlotSizeChanged(mSlotWidth,mSlotHeight);
        }
        // With tags, slots are square and the tag height goes to headers instead. Positions must
        // be built before both range updates because those updates read them.
        initLayoutParameters(mHeight, mWidth);
        updateVisibleTagRange();
        updateVisibleSlotRange();
    }

    protected void updateVisibleTagRange() {
        if(mSortTags==null||mSortTags.size()==0)
            return ;
        int position=mScrollPosition;
        boolean isStartSet=false;
        int start=0;
        int end=0;

        for (int i=0;i<mSortTags.size();i++){
            // The viewport is widened by three tag heights on each side. start is the first tag
            // whose top is within that upper margin, and end is one past the last tag whose bottom
            // is within the lower margin.
            if(!isStartSet&&mSortTags.get(i).pos.top>=position-mSpec.tagHeight*3){
                start=i;//first tag pos not exceed the vision
                isStartSet=true;
            }
            //last sort tag outside not last tag
            if(mSortTags.get(i).pos.bottom<=mHeight+position+mSpec.tagHeight*3){
                end=i+1;
            }
        }
        // If no tag is below the upper margin, start becomes the list size, so start>=end and the
        // range collapses to 0..0.
        if(!isStartSet)
            start=mSortTags.size();
        setVisibleTagRange(start,end);
    }

    private void setVisibleTagRange(int start, int end) {
        // Follows the same rules as setVisibleRange, but for tags: repeated ranges are not re-sent
        // and empty ones become 0..0.
        if (start == mVisibleTagStart && end == mVisibleTagEnd) return;
        if (start < end) {
            mVisibleTagStart = start;
            mVisibleTagEnd = end;
        } else {
            mVisibleTagEnd = mVisibleTagStart = 0;
        }
        if (mSlotRenderer != null) {
            mSlotRenderer.onVisibleTagRangeChanged(mVisibleTagStart, mVisibleTagEnd);
        }
    }

    @Override
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        initLayoutParameters();
    }

    @Override
    protected void updateVisibleSlotRange() {
        //update visibal slots
        int position=mScrollPosition;
        boolean isStartSet=false;
        int start=0;
        int end=0;
        // Scans every slot on each call, with one slot height of margin above and below the
        // viewport.
        for (int i=0;i<mSlotPositions.size();i++){
            if(!isStartSet&&mSlotPositions.get(i).rect.top>=position-mSlotHeight){
                start=i; //first visible slot index
                isStartSet=true;
            }
            if(mSlotPositions.get(i).rect.bottom<=mHeight+position+mSlotHeight){
                end=i+1; //last visible slot index
            }
        }
        if(!isStartSet)
            start=mSlotCount;
        setVisibleRange(start, end);
    }

    @Override
    public void setScrollPosition(int position) {
        if (mScrollPosition != position) {
            mScrollPosition = position;
            updateVisibleTagRange();
            updateVisibleSlotRange();
        }
    }

    public void setSortTags(ArrayList<MediaSet.SortTag> tags){
        mSortTags=tags;
    }

    public ArrayList<MediaSet.SortTag> getSortTags(){
        return mSortTags;
    }

    public ArrayList<SlotPos> getSlotPos(){
        return mSlotPositions;
    }

    @Override
    public int getSlotIndexByPosition(float x, float y) {
        int offsetX=0;
        int posx=Math.round(x)+offsetX;
        int posy=Math.round(y)+mScrollPosition;
        int index=-1;
        // The point is converted to content coordinates and the first stored rectangle containing
        // it wins. Gaps and headers give -1.
        for(int i=0;i<mSlotPositions.size();i++){
            if(mSlotPositions.get(i).rect.contains(posx,posy)){
                index=i;
                break;
            }
        }
        return index;
    }

    public int getTagIndexByPosition(float x, float y) {
        if(mSortTags==null)
            return -1;
        int offsetX=0;
        int posx=Math.round(x)+offsetX;
        int posy=Math.round(y)+mScrollPosition;
        int tagIndex;
        for(tagIndex=0;tagIndex< mSortTags.size();tagIndex++){
            MediaSet.SortTag tag=mSortTags.get(tagIndex);
            // Only non-year headers respond, and the point is moved left by half the canvas width
            // before testing pos.
            if(!tag.isYearTag&&tag.pos.contains(posx-mWidth/2, posy))
            {
                return tagIndex;
            }
        }
        return -1;
    }

    @Override
    public Rect getSlotRect(int index, Rect rect) {
        // Returns the stored Rect itself, so changing it changes the layout. The passed rect is
        // left untouched, and with no positions a new empty Rect comes back.
        return mSlotPositions.size()>0? mSlotPositions.get(index).rect :new Rect();
    }

    public int getVisibleTagStart() {
        return mVisibleTagStart;
    }

    public int getVisibleTagEnd() {
        return mVisibleTagEnd;
    }
}
