/*
 * Describes a named item at a path that can flag and delete itself.
 */
package cn.soltetro.utils;

public interface DeletableItem {
    public String getName();

    public String getPath();

    public void setIsDelete(boolean isDelete);

    public boolean getIsDelete();

    public void delMySelf();
}
