/*
 * Lists the search engines, each with the label that parsers store through MatterItem.setType to
 * mark an item's source.
 */
package com.vallanex.engine.enumsts;

public enum EngineEnum {
    wtj("引擎1"), ds("引擎2"), pixabay("引擎3"), xigua("引擎4"), xiaohongshu("引擎5");

    private String name;

    private EngineEnum(String name){
        this.name = name;
    };

    public String getName() {
        return name;
    }
}
