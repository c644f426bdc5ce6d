// Stand-in for Mojang DataFixerUpper (com.mojang.datafixers.types.Type): plain, only what the mod calls.
package com.mojang.datafixers.types;

public abstract class Type<A>
{
}
