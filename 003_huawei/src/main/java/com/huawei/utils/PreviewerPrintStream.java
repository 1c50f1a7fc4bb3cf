/*
 * Wraps the current standard output and error streams in PrintStream subclasses that tag each
 * println line with "System.Out:" or "System.Err:", then installs them as System.out and
 * System.err so lines from the two streams stay distinguishable once their output is read
 * together. Each stub method wraps whatever stream is installed at the moment it runs.
 */
package com.huawei.utils;

import java.io.PrintStream;

/**
 * report output data of System.Out and System.Err to FE.
 */
public class PreviewerPrintStream {
    /**
     * report all of System.Out to FE.
     */
    public static void stubSysOutStream() {
        // Every println overload is overridden to build its line as the prefix plus the value and
        // pass it to the string println of the wrapped stream; print, printf and write are not
        // overridden and reach the wrapped stream with no prefix.
        PrintStream sysOutPrintStream = new PrintStream(System.out) {
            @Override
            public void println(Object x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println() {
                super.println("System.Out:");
            }

            @Override
            public void println(boolean x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println(char x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println(int x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println(long x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println(float x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println(double x) {
                super.println("System.Out:" + x);
            }

            @Override
            public void println(char[] x) {
                // A char array concatenated onto a string would print as an array reference, so it
                // is turned into a String first, and a null array becomes "null" because new
                // String(null) would throw.
                super.println("System.Out:" + (x == null ? "null" : new String(x)));
            }

            @Override
            public void println(String x) {
                super.println("System.Out:" + x);
            }
        };
        // Calling this method a second time wraps the already prefixed stream, so each println
        // line would then carry the prefix twice.
        System.setOut(sysOutPrintStream);
    }

    /**
     * report all of System.Err to FE.
     */
    public static void stubSysErrStream() {
        PrintStream sysErrPrintStream = new PrintStream(System.err) {
            @Override
            public void println(Object x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println() {
                super.println("System.Err:");
            }

            @Override
            public void println(boolean x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println(char x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println(int x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println(long x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println(float x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println(double x) {
                super.println("System.Err:" + x);
            }

            @Override
            public void println(char[] x) {
                super.println("System.Err:" + (x == null ? "null" : new String(x)));
            }

            @Override
            public void println(String x) {
                super.println("System.Err:" + x);
            }
        };
        // The same pattern is applied to System.err, so for example println(5) reaches the wrapped
        // error stream as "System.Err:5".
        System.setErr(sysErrPrintStream);
    }
}
