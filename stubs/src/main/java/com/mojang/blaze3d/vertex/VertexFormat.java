// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.vertex.VertexFormat): a named format, nothing more.
package com.mojang.blaze3d.vertex;

public class VertexFormat
{
	private final String name;

	VertexFormat(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	public enum Mode
	{
		LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS
	}
}
