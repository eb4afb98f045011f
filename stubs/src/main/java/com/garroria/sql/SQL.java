// Stand-in for the com.garroria.sql library (a small JDBC connection pool), which no registry serves.
package com.garroria.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A database reached through a tiny thread-safe pool: connections are opened lazily, lent out
 * for one statement and given back, and at most {@link #setMax max} idle ones are kept open.
 */
public class SQL {

    /** Opens a new connection to the database. */
    interface Opener {
        Connection open() throws SQLException;
    }

    private final Opener opener;
    private final Deque<Connection> idle = new ArrayDeque<>();
    private final Set<Connection> lent = Collections.newSetFromMap(new IdentityHashMap<>());
    private int max = 10;

    SQL(Opener opener) {
        this.opener = opener;
    }

    /** Sets the most connections kept open while idle (at least 1). */
    public void setMax(int max) {
        List<Connection> extra = new ArrayList<>();
        synchronized (this) {
            this.max = Math.max(1, max);
            while (idle.size() > this.max) {
                extra.add(idle.pollLast());
            }
        }
        extra.forEach(SQL::closeQuietly);
    }

    /** Closes every idle connection; connections lent out are closed when given back. */
    public void clear() {
        List<Connection> toClose;
        synchronized (this) {
            toClose = new ArrayList<>(idle);
            idle.clear();
            lent.clear();
        }
        toClose.forEach(SQL::closeQuietly);
    }

    /** Takes an idle connection, or opens a new one; give it back with {@link #release}. */
    public Connection getConnection() throws SQLException {
        while (true) {
            Connection c;
            synchronized (this) {
                c = idle.pollFirst();
                if (c != null) {
                    lent.add(c);
                }
            }
            if (c == null) {
                break;
            }
            if (isUsable(c)) {
                return c;
            }
            synchronized (this) {
                lent.remove(c);
            }
            closeQuietly(c);
        }
        Connection c = opener.open();
        synchronized (this) {
            lent.add(c);
        }
        return c;
    }

    /** Gives back a connection taken with {@link #getConnection}; closes it if not kept. */
    public void release(Connection c) {
        if (c == null) {
            return;
        }
        boolean keep;
        synchronized (this) {
            keep = lent.remove(c) && idle.size() < max && isOpen(c);
            if (keep) {
                idle.addFirst(c);
            }
        }
        if (!keep) {
            closeQuietly(c);
        }
    }

    private static boolean isOpen(Connection c) {
        try {
            return !c.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    private static boolean isUsable(Connection c) {
        try {
            return c.isValid(2);
        } catch (SQLException e) {
            return false;
        }
    }

    private static void closeQuietly(Connection c) {
        try {
            c.close();
        } catch (SQLException ignored) {
            // already unusable
        }
    }
}
