// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.vertex.DefaultVertexFormat): the formats render types name.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat
{
	public static final VertexFormat BLOCK = new VertexFormat("block");
	public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");
	public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("position_color_normal");
}
