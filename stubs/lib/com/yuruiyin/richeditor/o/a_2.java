/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: the listener told when an image block is clicked, with its span.
 */
package com.yuruiyin.richeditor.o;

public interface a_2 {

    void a(com.yuruiyin.richeditor.q.a_2 span);
}
