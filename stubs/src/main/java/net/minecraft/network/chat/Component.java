// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.Component): plain, only what the mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component
{
	ComponentContents getContents();
	List<Component> getSiblings();
	Style getStyle();

	/** Contents and siblings as plain text (translated). */
	default String getString() { StringBuilder sb = new StringBuilder(this.getContents().text()); for (Component c : this.getSiblings()) sb.append(c.getString()); return sb.toString(); }

	static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }
	static MutableComponent literal(String text) { return MutableComponent.create(PlainTextContents.create(text)); }
	static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, null, new Object[0])); }
	static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return MutableComponent.create(new TranslatableContents(key, fallback, args)); }

	/** The JSON text form (text/translate/with/extra/color/bold/italic). */
	class Serializer
	{
		/**
		 * The provider is ignored here, while Minecraft builds its JSON through a registry-aware
		 * serialization context made from it.
		 */
		public static String toJson(Component c, HolderLookup.Provider provider) { return serialize(c).toString(); }
		public static MutableComponent fromJson(String json, HolderLookup.Provider provider) { return json == null ? null : deserialize(JsonParser.parseString(json)); }

		static JsonElement serialize(Component c)
		{
			JsonObject o = new JsonObject();
			if (c.getContents() instanceof TranslatableContents t)
			{
				o.addProperty("translate", t.getKey());
				if (t.getFallback() != null) o.addProperty("fallback", t.getFallback());
				if (t.getArgs().length > 0)
				{
					JsonArray with = new JsonArray();
					for (Object a : t.getArgs()) with.add(a instanceof Component ac ? serialize(ac) : a instanceof Number n ? new JsonPrimitive(n) : a instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(a)));
					o.add("with", with);
				}
			}
			else o.addProperty("text", c.getContents().text());
			Style s = c.getStyle();
			// Colours are always written as #RRGGBB here, while Minecraft writes a named colour by
			// its name.
			if (s.getColor() != null) o.addProperty("color", String.format("#%06X", s.getColor()));
			if (s.isBold()) o.addProperty("bold", true);
			if (s.isItalic()) o.addProperty("italic", true);
			if (s.isUnderlined()) o.addProperty("underlined", true);
			if (s.isStrikethrough()) o.addProperty("strikethrough", true);
			if (!c.getSiblings().isEmpty()) { JsonArray extra = new JsonArray(); c.getSiblings().forEach(x -> extra.add(serialize(x))); o.add("extra", extra); }
			return o;
		}

		static MutableComponent deserialize(JsonElement e)
		{
			if (e.isJsonPrimitive()) return literal(e.getAsString());
			if (e.isJsonArray()) { MutableComponent m = null; for (JsonElement x : e.getAsJsonArray()) m = m == null ? deserialize(x) : m.append(deserialize(x)); return m == null ? empty() : m; }
			JsonObject o = e.getAsJsonObject();
			MutableComponent m;
			if (o.has("translate"))
			{
				List<Object> args = new ArrayList<>();
				if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonPrimitive() ? (a.getAsJsonPrimitive().isNumber() ? a.getAsNumber() : a.getAsJsonPrimitive().isBoolean() ? (Object) a.getAsBoolean() : a.getAsString()) : deserialize(a));
				m = translatableWithFallback(o.get("translate").getAsString(), o.has("fallback") ? o.get("fallback").getAsString() : null, args.toArray());
			}
			else m = literal(o.has("text") ? o.get("text").getAsString() : "");
			Style s = Style.EMPTY;
			if (o.has("color"))
			{
				String col = o.get("color").getAsString();
				ChatFormatting f = ChatFormatting.getByName(col);
				s = s.withColor(f != null ? f.getColor() : Integer.valueOf(Integer.parseInt(col.substring(1), 16)));
			}
			if (o.has("bold")) s = s.withBold(o.get("bold").getAsBoolean());
			if (o.has("italic")) s = s.withItalic(o.get("italic").getAsBoolean());
			if (o.has("underlined")) s = s.withUnderlined(o.get("underlined").getAsBoolean());
			if (o.has("strikethrough")) s = s.withStrikethrough(o.get("strikethrough").getAsBoolean());
			m.setStyle(s);
			if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) m.append(deserialize(x));
			return m;
		}
	}
}
