// Stand-in for DataFixerUpper's Codec (not served here): only the type.
package com.mojang.serialization

interface Codec<A>
