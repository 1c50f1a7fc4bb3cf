/*
 * A pipe that never delivers input, always reports a connection and records every string and byte
 * write for a test to inspect afterwards.
 */
package com.huawei.abilitymanagement;

import com.huawei.utils.ReadAndWrite;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: a pipe that keeps what is written to it.
 */
public class CapturePipe implements ReadAndWrite {
    /**
     * Copy-on-write lists let another thread append while a test iterates them.
     */
    public final List<byte[]> bytes = new CopyOnWriteArrayList<>();
    public final List<String> strings = new CopyOnWriteArrayList<>();

    @Override
    public Optional<String> readData() {
        // Nothing is ever waiting, so no commands come in through this pipe.
        return Optional.empty();
    }

    @Override
    public void writeData(byte[] data) {
        bytes.add(data);
    }

    @Override
    public void writeData(String data) {
        strings.add(data);
    }

    @Override
    public boolean isConnectServerSucceed(boolean isDirectExit) {
        // A connection is always reported, so code that checks it goes on as if a server were
        // there.
        return true;
    }

    @Override
    public void disconnectFromServer(long socketHandle) {
    }
}
