package com.garroria.bookquest;

/** The storage flows on SQLite, the default. */
public class SQLiteStorageIT extends QuestStorage {
    @Override
    protected String[] storage() {
        return new String[0];
    }

    @Override
    protected String banner() {
        return "[BookQuest] =======Sqlite=======";
    }
}
