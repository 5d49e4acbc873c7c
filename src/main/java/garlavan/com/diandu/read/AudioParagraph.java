/*
 * Holds a mutable start/end pair for one audio span. Nothing checks that start precedes end.
 */
package garlavan.com.diandu.read;

/**
 * 语音段落（毫秒）
 */
public class AudioParagraph {
    public int start;
    public int end;

    public AudioParagraph(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
