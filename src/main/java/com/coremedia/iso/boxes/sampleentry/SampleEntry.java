package com.coremedia.iso.boxes.sampleentry;

import com.coremedia.iso.boxes.a_2;
import com.coremedia.iso.boxes.b_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

import parser.BoxParser;

/**
 * Contract for a sample entry box. Besides the box methods, it carries a data reference index and
 * a list of child boxes.
 */
public interface SampleEntry extends a_2, b_2 {
    int getDataReferenceIndex();

    void setDataReferenceIndex(int dataReferenceIndex);

    long getOffset();

    @Override
    void parse(com.googlecode.mp4parser.a_2 dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException;

    @Override
    b_2 getParent();

    @Override
    void setParent(b_2 parent);

    /**
     * Replaces the children that the getBoxes variants read from.
     */
    void setBoxes(List boxes);

    @Override
    List getBoxes();

    @Override
    List getBoxes(Class clazz);

    /**
     * The class filter can also search nested boxes when recursive is true.
     */
    @Override
    List getBoxes(Class clazz, boolean recursive);

    @Override
    String getType();

    @Override
    long getSize();

    @Override
    ByteBuffer getByteBuffer(long startPosition, long size) throws IOException;

    @Override
    void getBox(WritableByteChannel writableByteChannel) throws IOException;

    @Override
    void writeContainer(WritableByteChannel writableByteChannel) throws IOException;
}
