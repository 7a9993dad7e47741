/*
 * Callback for a tap on a photo; it receives the position of the tapped photo.
 */
package com.mivorio.dev623844.app737038;

public interface PhotoClickListener {
    void openPhoto(int position);
}
