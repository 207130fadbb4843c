/*
 * Single-method callback that receives one String argument named model.
 */
package com.draralor.photoeditorviewlibrary.photoeditor;

public interface ComparePatternClickConsumer {
    void consume(String model);
}
