/*
 * Describes a sample entry as a box that also holds child boxes, adding a data reference index, an
 * offset and a way to replace its children. The other methods re-declare what Box and Container
 * already declare, using raw List and Class types.
 */
package com.coremedia.iso.boxes.sampleentry;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

/**
 * Callers can treat any sample entry as a plain box, for parsing and writing, and as a container,
 * for child lookup by type.
 */
public interface SampleEntry extends Box, Container {
    int getDataReferenceIndex();

    void setDataReferenceIndex(int dataReferenceIndex);

    long getOffset();

    @Override
    void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException;

    @Override
    Container getParent();

    @Override
    void setParent(Container parent);

    void setBoxes(List boxes);

    @Override
    List getBoxes();

    @Override
    List getBoxes(Class clazz);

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
