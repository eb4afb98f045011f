// Stand-in for the SkillAPI plug-in's API, which no registry serves: only the members BookQuest calls.
package com.sucy.skill.api.enums;

public enum PointSource {
    COMMAND
}
