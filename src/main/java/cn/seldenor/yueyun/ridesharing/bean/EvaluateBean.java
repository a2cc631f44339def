/*
 * Plain holder for a category title and an onclick flag, exposed both as public fields and through
 * getters and setters.
 */
package cn.seldenor.yueyun.ridesharing.bean;

/**
 * 评价/反馈类别
 */
public class EvaluateBean {

    public String title;
    public boolean onclick;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOnclick() {
        return onclick;
    }

    public void setOnclick(boolean onclick) {
        this.onclick = onclick;
    }
}
