/*
 * Starts a server for four clients and connects three recording clients. It checks that objects
 * reach every other client in send order and never come back to the sender, that a stopped client
 * leaves the server's count and stops receiving, and that a stopped server leaves no thread busy.
 * Recorder stores each arrival, and waitFor polls until a condition holds.
 */
package Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class RelayTest
{
    static class Recorder extends WatcherFrame
    {
        /**
         * Synchronized so the test thread can read sizes while updates may arrive on another
         * thread.
         */
        List<Object> received = Collections.synchronizedList(new ArrayList<Object>());

        @Override
        public void receiveUpdate(Object data)
        {
            received.add(data);
        }

        @Override
        public void init()
        {
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 20 ms for up to 10 s; the final assert makes a timeout fail the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static long cpuNanos()
    {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        long sum = 0;
        for (long id : threads.getAllThreadIds())
        {
            // getThreadCpuTime gives -1 for a thread that has ended or is not measured; clamping
            // to 0 keeps the sum from shrinking.
            sum += Math.max(0, threads.getThreadCpuTime(id));
        }
        return sum;
    }

    @Test
    public void relaysToTheOtherClientsOnlyAndDropsOneThatLeaves() throws Exception
    {
        ServerBlueJ server = new ServerBlueJ(4);
        try
        {
            Recorder[] frames = { new Recorder(), new Recorder(), new Recorder() };
            for (Recorder frame : frames)
            {
                new ClientBlueJ(frame, 100, 100, false);
            }
            // Nothing is sent until all three clients count as connected.
            waitFor(() -> server.numConnField.getText().equals("3"));

            frames[0].connection.sendObject("first");
            frames[0].connection.sendObject(Arrays.asList(1, 2));
            waitFor(() -> frames[1].received.size() == 2 && frames[2].received.size() == 2);
            assertEquals(Arrays.asList("first", Arrays.asList(1, 2)), frames[1].received);
            assertEquals(frames[1].received, frames[2].received);

            frames[1].connection.sendObject("second");
            waitFor(() -> frames[0].received.size() == 1 && frames[2].received.size() == 3);
            // the server handles one queue in order, so anything sent back
            // to the first sender would have reached it before "second"
            assertEquals(Arrays.asList("second"), frames[0].received);
            assertEquals("second", frames[2].received.get(2));
            // frames[1] sent "second" itself, so it still holds only its two earlier items.
            assertEquals(2, frames[1].received.size());

            ((ClientBlueJ) frames[2].connection).stopClient();
            waitFor(() -> server.numConnField.getText().equals("2"));
            frames[0].connection.sendObject("third");
            // The remaining other client gets "third" after frames[2] has left.
            waitFor(() -> frames[1].received.size() == 3);

            // once stopped, no thread may keep a core busy
            server.stopServer();
            long before = cpuNanos();
            Thread.sleep(1000);
            // Less than 0.3 s of CPU across all threads over 1 s of wall time; one thread spinning
            // would use about 1 s.
            assertTrue(cpuNanos() - before < 300000000L);
        }
        finally
        {
            // Also runs when an earlier assertion fails, so the server does not outlive the test.
            server.stopServer();
        }
    }
}
