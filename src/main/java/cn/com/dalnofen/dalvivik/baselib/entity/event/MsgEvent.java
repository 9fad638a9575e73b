/*
 * A message event whose source is a String, tagged with a MsgType that defaults to null and a
 * newest count that defaults to 0.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.event;

public class MsgEvent extends BaseEvent<String> {
    private MsgType mType;

    public MsgType getType() {
        return mType;
    }

    public void setType(MsgType mType) {
        this.mType = mType;
    }

    private int newestCount;

    public int getNewestCount() {
        return newestCount;
    }

    public void setNewestCount(int newestCount) {
        this.newestCount = newestCount;
    }
}
