package unnamed;

/** Stand-in for the Downjoy channel SDK's type, which no code of this build uses. */
public class Downjoy {
}
