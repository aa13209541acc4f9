/* Stand-in for the FMOD audio engine's native library (libfmod.so), which ZCActivity loads:
 * the Java stand-in org.fmod.FMOD needs nothing from it, so it holds nothing. */
