/*
 * Holds one word of a usage line together with its Type. Base.sendMessage uses the Type to choose
 * brackets and color, and the one-argument constructor defaults to BASE, which prints the word
 * bare.
 */
package com.garroria.bookquest.command;

public class CommandStringBase {
  private Type flag;
  private String subCommand;

  public enum Type {
    BASE, MUST, OPTIONAL;
  }

  public CommandStringBase(String sub, Type flag) {
    this.flag = flag;
    this.subCommand = sub;
  }

  public CommandStringBase(String sub) {
    this(sub, Type.BASE);
  }

  public Type getFlag() {
    return flag;
  }

  public void setFlag(Type flag) {
    this.flag = flag;
  }

  public String getSubCommand() {
    return subCommand;
  }

  public void setSubCommand(String subCommand) {
    this.subCommand = subCommand;
  }
}
