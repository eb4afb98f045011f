package com.garroria.bookquest.quest.reward.realization;

/**
 * A parsed cmd reward: the command, the name shown in the book and its hover tip. Without a name
 * the reward is not shown; without a tip the hover is empty.
 */
public class CmdState {
    private String cmd;
    private String name;
    private String tip = "";

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
