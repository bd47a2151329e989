/*
 * Callback contract for passing a file's path and name to an upload handler.
 */
package com.drareza;

public interface GoogleDriveEvent {

    public void upload(String filePath, String fileName);
}
