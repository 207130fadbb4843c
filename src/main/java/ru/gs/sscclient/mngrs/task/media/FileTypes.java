/*
 * Names the media kinds, each with a text label used as its string form and a numeric index; the
 * declaration order differs from the index order.
 */
package ru.gs.sscclient.mngrs.task.media;

public enum FileTypes {

    FILE("files",3), AUDIO ("sounds",0),VIDEO ("video",1), PHOTO("photos",2), DIFVIDEO("difvideo",4);

    private final String text;
    private final int index;

    FileTypes(final String text,final int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Linear search by index; an unknown index such as 5 gives null.
     */
    public static FileTypes valueOf(int fileTypeIndex) {
        for (FileTypes ft : FileTypes.values()) {
            if (ft.index == fileTypeIndex)
                return ft;
        }
        return null;
    }

}
