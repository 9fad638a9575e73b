/*
 * Holds three TextPair values named first, second and third, each with a plain getter and setter;
 * nothing is checked and unset slots stay null.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.tree;

public class NodeTriple {
    private TextPair first;
    private TextPair second;
    private TextPair third;

    public TextPair getFirst() {
        return first;
    }

    public void setFirst(TextPair first) {
        this.first = first;
    }

    public TextPair getSecond() {
        return second;
    }

    public void setSecond(TextPair second) {
        this.second = second;
    }

    public TextPair getThird() {
        return third;
    }

    public void setThird(TextPair third) {
        this.third = third;
    }
}
