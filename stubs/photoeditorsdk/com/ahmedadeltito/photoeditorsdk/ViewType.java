// Stand-in for com.ahmedadeltito.photoeditorsdk.ViewType (photo editor SDK, not served by Maven
// Central): the kinds of things the editor puts on a photo, as its listener reports them.
package com.ahmedadeltito.photoeditorsdk;

public enum ViewType {
    BRUSH_DRAWING,
    TEXT
}
